/*
 * Shows two pager tabs for the persona passed in the intent: a fan list, and a
 * PersonaMembersFragment built from the persona's profile type and id under the banned title.
 * onCreate builds a pluralized toolbar title, installs the pager and sets a canceled result by
 * default; reload events from an activity-scoped PersonaMembersViewModel turn the result to OK.
 */
package com.talrania.persona.profile.edit.members.management

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.attrs.ViewIds
import app.dialog.BaseActivity
import app.members.PersonaMembersFragment
import app.members.PersonaMembersViewModel
import app.persona.fans.PersonaFansFragment
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro

class MemberManagementActivity : BaseActivity() {
    class PagerAdapter2(private val persona: Persona?, private val activity: MemberManagementActivity, manager: FragmentManager) : FragmentPagerAdapter(manager) {
        override fun getItem(position: Int): Fragment {
            // Position 0 is the fan list; any other position, only 1 with a count of 2, gets the
            // members fragment.
            return if (position == 0) PersonaFansFragment.newInstance(persona)
            else PersonaMembersFragment.newInstance(persona?.profileType, persona?.id)
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            val resId = if (position == 0) {
                // The first tab's title depends on the persona type; a null persona falls to the
                // members wording.
                when (persona) {
                    is Pro -> R.string.followersMangement_title
                    is Game -> R.string.fanManagement_title
                    else -> R.string.memberManagement_tab_members
                }
            } else {
                R.string.memberManagement_tab_banned
            }
            return activity.getString(resId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_management)
        val persona = intent.getParcelableExtra<Persona>("persona")
        val count = persona?.userCount
        // Title is null when the persona or its count is missing; e.g. a Pro with count 3 picks
        // the followers plural for quantity 3 and formats 3 into it.
        val title = if (persona != null && count != null) {
            applicationContext.resources.getQuantityString(
                when (persona) {
                    is Pro -> R.plurals.profile_followersCount_label
                    is Game -> R.plurals.profile_fans_label
                    else -> R.plurals.profile_membersCount_label
                },
                count, count
            )
        } else {
            null
        }
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(title)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        val viewModel = ViewModelProviders.of(this).get(PersonaMembersViewModel::class.java)
        viewModel.reloadEvents.observe(this, Observer {
            setResult(Activity.RESULT_OK)
        })
        val pagerView = findViewById<ViewPager>(ViewIds.pager)!!
        val adapter = PagerAdapter2(persona, this, supportFragmentManager)
        pagerView.setAdapter(adapter)
        // Set last, but LiveData only delivers to an observer once the activity is started, after
        // onCreate, so this default is in place before any reload event can make it OK.
        setResult(Activity.RESULT_CANCELED)
    }
}
