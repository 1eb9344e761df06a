/*
 * Shows one navigation host fragment inside a FrameLayout built in code, then inflates a
 * navigation graph, sets its start destination and hands the graph to the host's controller.
 * onCreate must store the host before calling setupNavGraph, which returns without doing anything
 * when no host is stored.
 */
package com.talvaro.podcast.ui.details.album

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavArgument
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.resources.getColor
import com.talvaro.podcast.R
import ext.applySystemBars

class PodcastAlbumDetailsActivity: AppCompatActivity() {
    private var navHostFragment: NavHostFragment? = null

    private fun setupNavGraph(graphResId: Int, startDestinationResId: Int, navArguments: Map<String, NavArgument>?) {
        val navHostFragment = navHostFragment ?: return
        val navController = navHostFragment.navController
        val navGraphInflater = navController.navInflater
        val navGraph: NavGraph = navGraphInflater.inflate(graphResId)
        navGraph.setStartDestination(startDestinationResId)
        val startDestNavigator: NavDestination? = navGraph.findNode(startDestinationResId)
        // onCreate passes null here, so the start node gets no extra arguments.
        if (startDestNavigator != null && navArguments != null) {
            navArguments.forEach(startDestNavigator::addArgument)
        }
        navController.graph = navGraph
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBars(background = R.color.z1.getColor())
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            id = R.id.U5
        })
        val restored = supportFragmentManager.findFragmentById(R.id.U5) as? NavHostFragment
        val host = (restored ?: NavHostFragment.create(0)).also { navHostFragment = it }
        // After recreation the fragment manager has already restored the host, so it is added only
        // when none was found; commitNow adds it at once, before its controller is used.
        if (restored == null) {
            supportFragmentManager.beginTransaction().add(R.id.U5, host).setPrimaryNavigationFragment(host).commitNow()
        }
        setupNavGraph(R.navigation.d, R.id.U6, null)
    }
}
