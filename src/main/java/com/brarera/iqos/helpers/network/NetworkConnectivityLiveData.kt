/*
 * Publishes whether the device's active network is connected as a Boolean LiveData, and tracks
 * changes only while at least one observer is active. On API 24 and later, onActive posts the
 * current state and registers a default-network callback whose onAvailable and onLost post true or
 * false. On older versions it registers a CONNECTIVITY_ACTION receiver that re-reads the active
 * network on each broadcast. onInactive removes whichever listener onActive installed, and each
 * observe call also pushes the current state to the shared ConnectionStateManager.
 */
package com.brarera.iqos.helpers.network

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Connectivity LiveData
 */
class NetworkConnectivityLiveData(private val context: Context) : LiveData<Boolean>() {

    companion object {
        val TAG: String = NetworkConnectivityLiveData::class.java.simpleName
    }

    /**
     * Holds the registered callback so onInactive unregisters the same instance; it stays null
     * below API 24.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                checkCurrentNetwork()
            } catch (e: Exception) {
                TAG + " " + e.toString()
            }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        super.observe(owner, observer)
        // Updates the shared online flag on every observe call, even before the LiveData becomes
        // active; no active network counts as offline.
        ConnectionStateManager.getInstance().setOnline(connectivityManager.activeNetworkInfo?.isConnected == true)
    }

    override fun onActive() {
        super.onActive()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A loss while inactive is not reported, so the current state is posted first.
                checkCurrentNetwork()
                connectivityManager.registerDefaultNetworkCallback(createNetworkCallback())
            } else {
                checkCurrentNetwork()
                context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        } catch (e: Exception) {
            // If registration fails, the current state is still posted once, but later changes are
            // not tracked.
            Log.e(TAG, "Could not register for connectivity changes", e)
            checkCurrentNetwork()
        }
    }

    override fun onInactive() {
        super.onInactive()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
                networkCallback = null
            } else {
                // This throws if the receiver was never registered, for example after a failed
                // registration in onActive, and the catch logs it.
                context.unregisterReceiver(connectivityReceiver)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Could not unregister from connectivity changes", e)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // postValue is used because network callbacks are not delivered on the main thread.
            postValue(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            postValue(false)
        }
    }.also {
        networkCallback = it
    }

    private fun checkCurrentNetwork() {
        try {
            postValue(connectivityManager.activeNetworkInfo?.isConnected == true)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
