package com.software41.freetvradios

import android.app.Activity

/** The app's screen; the recreate and Cast chooser jobs act on it. */
class MainActivity : Activity()
