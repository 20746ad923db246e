// Stand-in for OssLicensesMenuActivity of play-services-oss-licenses (com.google.android.gms:play-services-oss-licenses),
// which the registry here does not serve. The real activity lists the licences that its Gradle plugin gathers at
// build time; this build has no such list, so the stand-in shows an empty android.widget.ListView titled
// "Open source licenses". Like the real one, it must be declared in the app's manifest to be started.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

open class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Open source licenses"
        val list = ListView(this)
        list.adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, emptyList())
        setContentView(list)
    }
}
