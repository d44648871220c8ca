// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.model.PMTab), which no registry serves.
package com.sourcepoint.cmplibrary.model

enum class PMTab {
    PURPOSES,
}
