/*
 * Content group view types with their string values, plus a check for the aside family.
 */
package de.obvovan.stern.functionality.content

enum class ContentGroupViewTypes(val viewType: String) {
    Gallery("gallery"),
    ShortTextGallery("short-text-gallery"),
    ShortTextWithImagesGallery("short-text-with-images-gallery"),
    Aside("aside"),
    AsideRight("aside-right"),
    AsideCenter("center"),
    AsideDefault("default"),
    Linkbox("linkbox");

    companion object {
        /**
         * Matches exact strings only: "center" and "default" count as aside, while "gallery" and
         * "linkbox" do not.
         */
        fun isAsideViewType(viewType: String): Boolean {
            return listOf(Aside.viewType, AsideRight.viewType, AsideCenter.viewType, AsideDefault.viewType)
                .contains(viewType)
        }
    }
}
