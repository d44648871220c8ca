/*
 * Maps tag or class names to enum entries, mixing custom names and standard HTML tags; a few
 * entries also carry a short alternate tag in tag, which is null for the rest.
 */
package de.obvovan.stern.ui.common.components.htmltext

@Suppress("EnumEntryName")
enum class HtmlTags(val tagName: String, val tag: String? = null) {

    //custom one
    TextElement("text-element"),
    SubHeadlineElement("subheadline-element"),
    Blockquote("blockquote"),
    ToC("toc"),
    ListOrdered("list-ordered"),
    List("list"),
    Pre("pre"),
    Table("table"),
    Underline("underline", "u"),
    Strike("strike", "s"),

    WithHead("with-head", "u"),
    LinkExternal("link--external"),
    LinkAffiliate("presentership--affiliate"),

    //regular one
    H1("h1"),
    H2("h2"),
    H3("h3"),
    H4("h4"),
    P("p"),
    DIV("div"),
    TD("td"),
    OL("ol"),
    UL("ul"),
    TABLE("table"),
    BODY("body"),
    THEAD("thead"),
    TBODY("tbody"),
    TR("tr"),
    BR("br"),
    SPAN("span"),
    EM("em"),
    STRONG("strong"),
    A("a");

    companion object {
        /**
         * Finds the entry by an exact, case-sensitive match on tagName, or null if none matches.
         * Because several entries share a tagName, the first one declared wins: "table" gives
         * Table, never TABLE.
         */
        fun getHtmlTag(tag: String): HtmlTags? = entries.firstOrNull {
            it.tagName == tag
        }
    }
}
