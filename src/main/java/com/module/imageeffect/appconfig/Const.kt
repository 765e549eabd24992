/*
 * Holds process-wide settings that the repositories read: server base addresses, the product id,
 * user credentials and the art-signature style tables. The var fields are plain mutable globals
 * with no locking. ImageEffectRepository and GetBaiduTransRepository take Const.url when they are
 * constructed, so these settings must be in place before those objects exist. SIGN_TYPE and
 * SIGN_TXTSTYLE are parallel arrays of 29 entries each, and an index into one must mean the same
 * style in the other.
 */
package com.module.imageeffect.appconfig

/**
 * Settings of the module. url points the repositories at the effect server. Each repository
 * reads url (resUrl for the cloud template files) when it is built.
 */
object Const {
    /**
     * Passed to BaseRepository as the base address at construction; because
     * GetBaiduTransRepository is an object, it keeps whatever value this had when it was first
     * used.
     */
    var url = "http://127.0.0.1:8080/"

    // Base of the relative CloudApiService paths, so it ends in "/".
    var resUrl = "http://127.0.0.1:8080/"

    // Set by initialize; MainActivity passes url here.
    var backstageUrl = "http://127.0.0.1:8080/"

    // Sent by EffectDefaultInterceptor as X-Product; initialize sets the host app's id.
    var productId = ""

    // Signed into every request only when non-empty (setComParams).
    var userId = ""
    var userToken = ""
    var userName = ""

    /**
     * Art-signature styles in ArtSignalType order (getArtSignalType in the module indexes them
     * 0..28): the caption returned with each result and listed by LoadDataUtils.
     */
    val SIGN_TYPE = arrayOf(
        "Handwritten", "Business brushstroke", "One stroke", "Cartoon circle", "Business ligature",
        "Irritable", "Black body", "Regular script", "Fangsong", "Lingxin",
        "Running script", "Wild goose flying", "Star handwritten", "Ancient seal script", "Large seal script",
        "Small seal script", "Signature font", "Yunxi brocade book", "Ligature cursive", "Pen body",
        "Artistic style", "Scribble", "Ganoderma lucidum", "Hard cursive script", "Large cursive script",
        "Lianbi artistic", "Hyphenated handwriting", "Mao Zedong font", "Handwriting body"
    )

    /**
     * The server style key of each SIGN_TYPE entry, same order (the values DewatermarkRepository
     * sends for each ArtSignalType).
     */
    val SIGN_TXTSTYLE = arrayOf(
        "handwritten", "brushstroke_business", "brushstroke_art", "cartoon_circle", "ligature_business",
        "irritable", "black_body", "regular_script", "fangsong", "lingxin",
        "running_script", "wild_goose_flying", "star_handwritten", "Ancient_seal_script", "Large_seal_script_characters",
        "Small_seal_script_characters", "Signature_font", "Yunxi_brocade_book", "Ligature_cursive", "Pen_body",
        "Artistic_style", "Scribble", "Ganoderma_lucidum", "Hard_cursive_script", "Large_cursive_script",
        "Lianbi_artistic_character", "Hyphenated_handwriting", "Mao_Zedong_font", "Handwritingbody"
    )
}
