// Stand-in for MagicIndicator's FragmentContainerHelper: passes page selections to the indicator.
package net.lucode.hackware.magicindicator

class FragmentContainerHelper {
    private var indicator: MagicIndicator? = null

    /**
     * Holds one indicator; the library's helper keeps a list of them.
     */
    fun attachMagicIndicator(indicator: MagicIndicator) {
        this.indicator = indicator
    }

    fun handlePageSelected(position: Int) {
        indicator?.onPageSelected(position)
    }
}
