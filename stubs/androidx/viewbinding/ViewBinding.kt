// Stand-in for androidx.viewbinding, which is not served.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
