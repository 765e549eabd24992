/*
 * Registers a fixed table of type-to-codec pairs with a registry supplied by the caller. Callers
 * pass the shared INSTANCE wherever a BindingSpec.BindingModule is expected. Whatever consumes the
 * module provides the BindingRegistry and invokes configure. configure then calls bind once per
 * type, passing the type's Class object and the matching codec's own static INSTANCE. The module
 * holds no state of its own, so another call to configure repeats the same bind calls on whichever
 * registry it receives.
 */
package app.builder;

/**
 * Declared final, and its only field is the shared constant, so every instance behaves
 * identically. The implicit public constructor still permits more instances, though INSTANCE makes
 * them unnecessary.
 */
public final class DefaultTypeBindings
  implements BindingSpec.BindingModule
{
  /**
   * Created once when the class is initialized. Typing it as the interface lets callers depend
   * only on BindingSpec.BindingModule, not on this concrete class.
   */
  public static final BindingSpec.BindingModule INSTANCE=new DefaultTypeBindings();

  @Override
  public final void configure(BindingSpec.BindingRegistry registry)
  {
    // Each line reads a codec's static INSTANCE field. The first such read triggers that codec
    // class's initialization if it has not yet run. An exception thrown during that initialization
    // would propagate out of configure and skip every bind after it.
    registry.bind(Account.class,AccountCodec.INSTANCE);
    registry.bind(Address.class,AddressCodec.INSTANCE);
    registry.bind(Invoice.class,InvoiceCodec.INSTANCE);
    registry.bind(Order.class,OrderCodec.INSTANCE);
    registry.bind(Payment.class,PaymentCodec.INSTANCE);
    registry.bind(Customer.class,CustomerCodec.INSTANCE);
    registry.bind(Product.class,ProductCodec.INSTANCE);
    registry.bind(Catalog.class,CatalogCodec.INSTANCE);
    registry.bind(Cart.class,CartCodec.INSTANCE);
    registry.bind(Shipment.class,ShipmentCodec.INSTANCE);
    registry.bind(Warehouse.class,WarehouseCodec.INSTANCE);
    registry.bind(Supplier.class,SupplierCodec.INSTANCE);
    registry.bind(Employee.class,EmployeeCodec.INSTANCE);
    registry.bind(Department.class,DepartmentCodec.INSTANCE);
    registry.bind(Project.class,ProjectCodec.INSTANCE);
    registry.bind(Task.class,TaskCodec.INSTANCE);
    registry.bind(Ticket.class,TicketCodec.INSTANCE);
    registry.bind(Comment.class,CommentCodec.INSTANCE);
    registry.bind(Article.class,ArticleCodec.INSTANCE);
    registry.bind(Author.class,AuthorCodec.INSTANCE);
    registry.bind(Publisher.class,PublisherCodec.INSTANCE);
    registry.bind(Library.class,LibraryCodec.INSTANCE);
    registry.bind(Book.class,BookCodec.INSTANCE);
    registry.bind(Chapter.class,ChapterCodec.INSTANCE);
    registry.bind(Section.class,SectionCodec.INSTANCE);
    registry.bind(Template.class,TemplateCodec.INSTANCE);
    registry.bind(Theme.class,ThemeCodec.INSTANCE);
    registry.bind(Layout.class,LayoutCodec.INSTANCE);
    registry.bind(Widget.class,WidgetCodec.INSTANCE);
    registry.bind(Button.class,ButtonCodec.INSTANCE);
    registry.bind(Dialog.class,DialogCodec.INSTANCE);
    registry.bind(Window.class,WindowCodec.INSTANCE);
    registry.bind(Menu.class,MenuCodec.INSTANCE);
    registry.bind(Panel.class,PanelCodec.INSTANCE);
    registry.bind(Frame.class,FrameCodec.INSTANCE);
    registry.bind(Image.class,ImageCodec.INSTANCE);
    registry.bind(Audio.class,AudioCodec.INSTANCE);
    registry.bind(Video.class,VideoCodec.INSTANCE);
    registry.bind(Clip.class,ClipCodec.INSTANCE);
    registry.bind(Playlist.class,PlaylistCodec.INSTANCE);
    registry.bind(Track.class,TrackCodec.INSTANCE);
    registry.bind(Album.class,AlbumCodec.INSTANCE);
    registry.bind(Artist.class,ArtistCodec.INSTANCE);
    registry.bind(Genre.class,GenreCodec.INSTANCE);
    registry.bind(Rating.class,RatingCodec.INSTANCE);
    registry.bind(Review.class,ReviewCodec.INSTANCE);
    registry.bind(Message.class,MessageCodec.INSTANCE);
    // No import is shown, so Thread names a class in this package if one exists, which shadows
    // java.lang.Thread. Otherwise the key is java.lang.Thread. Adding or removing a same-package
    // Thread class therefore changes which Class object ThreadCodec is registered under.
    registry.bind(Thread.class,ThreadCodec.INSTANCE);
    registry.bind(Channel.class,ChannelCodec.INSTANCE);
    registry.bind(Contact.class,ContactCodec.INSTANCE);
    registry.bind(Group.class,GroupCodec.INSTANCE);
    registry.bind(Role.class,RoleCodec.INSTANCE);
    registry.bind(Permission.class,PermissionCodec.INSTANCE);
    registry.bind(Session.class,SessionCodec.INSTANCE);
    registry.bind(Cookie.class,CookieCodec.INSTANCE);
    registry.bind(Request.class,RequestCodec.INSTANCE);
    registry.bind(Response.class,ResponseCodec.INSTANCE);
    registry.bind(Header.class,HeaderCodec.INSTANCE);
    registry.bind(Route.class,RouteCodec.INSTANCE);
    registry.bind(Endpoint.class,EndpointCodec.INSTANCE);
    registry.bind(Server.class,ServerCodec.INSTANCE);
    registry.bind(Client.class,ClientCodec.INSTANCE);
    registry.bind(Socket.class,SocketCodec.INSTANCE);
    registry.bind(Packet.class,PacketCodec.INSTANCE);
    registry.bind(Buffer.class,BufferCodec.INSTANCE);
    registry.bind(Stream.class,StreamCodec.INSTANCE);
    registry.bind(Archive.class,ArchiveCodec.INSTANCE);
    registry.bind(Folder.class,FolderCodec.INSTANCE);
    registry.bind(File.class,FileCodec.INSTANCE);
    registry.bind(Volume.class,VolumeCodec.INSTANCE);
    registry.bind(Partition.class,PartitionCodec.INSTANCE);
    registry.bind(Sector.class,SectorCodec.INSTANCE);
    registry.bind(Cluster.class,ClusterCodec.INSTANCE);
    registry.bind(Node.class,NodeCodec.INSTANCE);
    registry.bind(Edge.class,EdgeCodec.INSTANCE);
    registry.bind(Graph.class,GraphCodec.INSTANCE);
    registry.bind(Vertex.class,VertexCodec.INSTANCE);
    registry.bind(Matrix.class,MatrixCodec.INSTANCE);
    registry.bind(Vector.class,VectorCodec.INSTANCE);
    registry.bind(Tensor.class,TensorCodec.INSTANCE);
    registry.bind(Kernel.class,KernelCodec.INSTANCE);
    registry.bind(Filter.class,FilterCodec.INSTANCE);
    registry.bind(Sorter.class,SorterCodec.INSTANCE);
    registry.bind(Parser.class,ParserCodec.INSTANCE);
    registry.bind(Lexer.class,LexerCodec.INSTANCE);
    registry.bind(Scanner.class,ScannerCodec.INSTANCE);
    registry.bind(Printer.class,PrinterCodec.INSTANCE);
    registry.bind(Reader.class,ReaderCodec.INSTANCE);
    registry.bind(Writer.class,WriterCodec.INSTANCE);
    registry.bind(Mapper.class,MapperCodec.INSTANCE);
    registry.bind(Reducer.class,ReducerCodec.INSTANCE);
    registry.bind(Timer.class,TimerCodec.INSTANCE);
    registry.bind(Calendar.class,CalendarCodec.INSTANCE);
    registry.bind(Schedule.class,ScheduleCodec.INSTANCE);
    registry.bind(Alarm.class,AlarmCodec.INSTANCE);
    registry.bind(Reminder.class,ReminderCodec.INSTANCE);
    registry.bind(Currency.class,CurrencyCodec.INSTANCE);
    registry.bind(Ledger.class,LedgerCodec.INSTANCE);
    registry.bind(Budget.class,BudgetCodec.INSTANCE);
    registry.bind(Expense.class,ExpenseCodec.INSTANCE);
    registry.bind(Refund.class,RefundCodec.INSTANCE);
    registry.bind(Coupon.class,CouponCodec.INSTANCE);
    registry.bind(Voucher.class,VoucherCodec.INSTANCE);
    registry.bind(Discount.class,DiscountCodec.INSTANCE);
    registry.bind(Tariff.class,TariffCodec.INSTANCE);
    registry.bind(Quota.class,QuotaCodec.INSTANCE);
    registry.bind(Metric.class,MetricCodec.INSTANCE);
    // Final binding. configure returns nothing, so a caller learns of a failure only through an
    // exception thrown by bind or by a codec's initialization.
    registry.bind(Gauge.class,GaugeCodec.INSTANCE);
  }
}
