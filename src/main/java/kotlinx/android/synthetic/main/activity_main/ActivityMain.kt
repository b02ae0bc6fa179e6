package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalnedor.queuing.R

// The views of activity_main.xml that MainActivity reads by id, as the Kotlin Android
// Extensions plugin would give them; that plugin does not run under Maven.

val Activity.recyclerViewMaking: RecyclerView
    get() = findViewById(R.id.recyclerViewMaking)

val Activity.recyclerViewFinished: RecyclerView
    get() = findViewById(R.id.recyclerViewFinished)
