/*
 * Registers a fixed table of 108 pairs with a Binder, each pairing a type's class literal with the
 * static instance field of a matching binding class. The module keeps no state of its own, and all
 * of its work happens inside configure, which makes one bind call per pair, top to bottom, on the
 * binder it is handed. A shared module object is exposed as a static field so callers need not
 * construct one, though the implicit public constructor still allows more instances.
 */
package app.binding;

import app.config.Binder;
import app.config.Module;

public final class BindingModule implements Module {

    /**
     * Built once when BindingModule is initialized and typed as the Module interface, so callers
     * see only configure. Since configure reads no fields, this object and any other instance of
     * the class produce identical bind calls.
     */
    public static final Module instance = new BindingModule();

    /**
     * Implements the Module contract. The method is final and the class is final as well, so
     * neither the class nor this behaviour can be altered by subclassing.
     */
    @Override
    public final void configure(final Binder binder) {
        // Reading a binding class's static instance field initializes that class if it has not
        // been initialized yet, so its static initializer runs during configure. An exception
        // there surfaces as ExceptionInInitializerError, and every call after that point is
        // skipped.
        binder.bind(BoundType001.class, BoundType001Binding.instance);
        binder.bind(BoundType002.class, BoundType002Binding.instance);
        binder.bind(BoundType003.class, BoundType003Binding.instance);
        binder.bind(BoundType004.class, BoundType004Binding.instance);
        binder.bind(BoundType005.class, BoundType005Binding.instance);
        binder.bind(BoundType006.class, BoundType006Binding.instance);
        binder.bind(BoundType007.class, BoundType007Binding.instance);
        binder.bind(BoundType008.class, BoundType008Binding.instance);
        binder.bind(BoundType009.class, BoundType009Binding.instance);
        binder.bind(BoundType010.class, BoundType010Binding.instance);
        binder.bind(BoundType011.class, BoundType011Binding.instance);
        binder.bind(BoundType012.class, BoundType012Binding.instance);
        binder.bind(BoundType013.class, BoundType013Binding.instance);
        binder.bind(BoundType014.class, BoundType014Binding.instance);
        binder.bind(BoundType015.class, BoundType015Binding.instance);
        binder.bind(BoundType016.class, BoundType016Binding.instance);
        binder.bind(BoundType017.class, BoundType017Binding.instance);
        binder.bind(BoundType018.class, BoundType018Binding.instance);
        binder.bind(BoundType019.class, BoundType019Binding.instance);
        binder.bind(BoundType020.class, BoundType020Binding.instance);
        binder.bind(BoundType021.class, BoundType021Binding.instance);
        binder.bind(BoundType022.class, BoundType022Binding.instance);
        binder.bind(BoundType023.class, BoundType023Binding.instance);
        binder.bind(BoundType024.class, BoundType024Binding.instance);
        binder.bind(BoundType025.class, BoundType025Binding.instance);
        binder.bind(BoundType026.class, BoundType026Binding.instance);
        binder.bind(BoundType027.class, BoundType027Binding.instance);
        binder.bind(BoundType028.class, BoundType028Binding.instance);
        binder.bind(BoundType029.class, BoundType029Binding.instance);
        binder.bind(BoundType030.class, BoundType030Binding.instance);
        binder.bind(BoundType031.class, BoundType031Binding.instance);
        binder.bind(BoundType032.class, BoundType032Binding.instance);
        binder.bind(BoundType033.class, BoundType033Binding.instance);
        binder.bind(BoundType034.class, BoundType034Binding.instance);
        binder.bind(BoundType035.class, BoundType035Binding.instance);
        binder.bind(BoundType036.class, BoundType036Binding.instance);
        binder.bind(BoundType037.class, BoundType037Binding.instance);
        binder.bind(BoundType038.class, BoundType038Binding.instance);
        binder.bind(BoundType039.class, BoundType039Binding.instance);
        binder.bind(BoundType040.class, BoundType040Binding.instance);
        binder.bind(BoundType041.class, BoundType041Binding.instance);
        binder.bind(BoundType042.class, BoundType042Binding.instance);
        binder.bind(BoundType043.class, BoundType043Binding.instance);
        binder.bind(BoundType044.class, BoundType044Binding.instance);
        binder.bind(BoundType045.class, BoundType045Binding.instance);
        binder.bind(BoundType046.class, BoundType046Binding.instance);
        binder.bind(BoundType047.class, BoundType047Binding.instance);
        binder.bind(BoundType048.class, BoundType048Binding.instance);
        binder.bind(BoundType049.class, BoundType049Binding.instance);
        binder.bind(BoundType050.class, BoundType050Binding.instance);
        binder.bind(BoundType051.class, BoundType051Binding.instance);
        binder.bind(BoundType052.class, BoundType052Binding.instance);
        binder.bind(BoundType053.class, BoundType053Binding.instance);
        // The pairs run in strict numeric order from 001 to 108 with no gaps or repeats. Each type
        // is therefore passed to bind exactly once per configure call, and each one appears with
        // its own binding class on the same line.
        binder.bind(BoundType054.class, BoundType054Binding.instance);
        binder.bind(BoundType055.class, BoundType055Binding.instance);
        binder.bind(BoundType056.class, BoundType056Binding.instance);
        binder.bind(BoundType057.class, BoundType057Binding.instance);
        binder.bind(BoundType058.class, BoundType058Binding.instance);
        binder.bind(BoundType059.class, BoundType059Binding.instance);
        binder.bind(BoundType060.class, BoundType060Binding.instance);
        binder.bind(BoundType061.class, BoundType061Binding.instance);
        binder.bind(BoundType062.class, BoundType062Binding.instance);
        binder.bind(BoundType063.class, BoundType063Binding.instance);
        binder.bind(BoundType064.class, BoundType064Binding.instance);
        binder.bind(BoundType065.class, BoundType065Binding.instance);
        binder.bind(BoundType066.class, BoundType066Binding.instance);
        binder.bind(BoundType067.class, BoundType067Binding.instance);
        binder.bind(BoundType068.class, BoundType068Binding.instance);
        binder.bind(BoundType069.class, BoundType069Binding.instance);
        binder.bind(BoundType070.class, BoundType070Binding.instance);
        binder.bind(BoundType071.class, BoundType071Binding.instance);
        binder.bind(BoundType072.class, BoundType072Binding.instance);
        binder.bind(BoundType073.class, BoundType073Binding.instance);
        binder.bind(BoundType074.class, BoundType074Binding.instance);
        binder.bind(BoundType075.class, BoundType075Binding.instance);
        binder.bind(BoundType076.class, BoundType076Binding.instance);
        binder.bind(BoundType077.class, BoundType077Binding.instance);
        binder.bind(BoundType078.class, BoundType078Binding.instance);
        binder.bind(BoundType079.class, BoundType079Binding.instance);
        binder.bind(BoundType080.class, BoundType080Binding.instance);
        binder.bind(BoundType081.class, BoundType081Binding.instance);
        binder.bind(BoundType082.class, BoundType082Binding.instance);
        binder.bind(BoundType083.class, BoundType083Binding.instance);
        binder.bind(BoundType084.class, BoundType084Binding.instance);
        binder.bind(BoundType085.class, BoundType085Binding.instance);
        binder.bind(BoundType086.class, BoundType086Binding.instance);
        binder.bind(BoundType087.class, BoundType087Binding.instance);
        binder.bind(BoundType088.class, BoundType088Binding.instance);
        binder.bind(BoundType089.class, BoundType089Binding.instance);
        binder.bind(BoundType090.class, BoundType090Binding.instance);
        binder.bind(BoundType091.class, BoundType091Binding.instance);
        binder.bind(BoundType092.class, BoundType092Binding.instance);
        binder.bind(BoundType093.class, BoundType093Binding.instance);
        binder.bind(BoundType094.class, BoundType094Binding.instance);
        binder.bind(BoundType095.class, BoundType095Binding.instance);
        binder.bind(BoundType096.class, BoundType096Binding.instance);
        binder.bind(BoundType097.class, BoundType097Binding.instance);
        binder.bind(BoundType098.class, BoundType098Binding.instance);
        binder.bind(BoundType099.class, BoundType099Binding.instance);
        // From 100 onward the names keep the same three-digit form. A mismatched pair, where a
        // type is given another type's binding instance, would still compile only if bind's
        // signature allows it, so the numbers on each line should stay equal.
        binder.bind(BoundType100.class, BoundType100Binding.instance);
        binder.bind(BoundType101.class, BoundType101Binding.instance);
        binder.bind(BoundType102.class, BoundType102Binding.instance);
        binder.bind(BoundType103.class, BoundType103Binding.instance);
        binder.bind(BoundType104.class, BoundType104Binding.instance);
        binder.bind(BoundType105.class, BoundType105Binding.instance);
        binder.bind(BoundType106.class, BoundType106Binding.instance);
        binder.bind(BoundType107.class, BoundType107Binding.instance);
        // This is the last pair. A new type is added as one more line in this form, and the binder
        // receives it only after all the calls above, since the calls run in order.
        binder.bind(BoundType108.class, BoundType108Binding.instance);
    }
}
