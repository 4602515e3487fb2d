// Stand-in for AndroidProject's FragmentPagerAdapter: pages added with addFragment(fragment, title).
package com.hjq.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentPagerAdapter<F : Fragment>(fm: FragmentManager) :
    androidx.fragment.app.FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = mutableListOf<F>()
    private val titles = mutableListOf<CharSequence?>()

    fun addFragment(fragment: F, title: CharSequence?) {
        fragments += fragment
        titles += title
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): F = fragments[position]

    // One id per fragment instance, so a new adapter on the same FragmentManager shows its own pages.
    override fun getItemId(position: Int) = System.identityHashCode(fragments[position]).toLong()

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = titles[position]
}
