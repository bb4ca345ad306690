package com.welrovik.instagrids.common

/**
 * Marker shared by the app's activities (ui/activity/BaseActivity). No caller reads a constant
 * through it: intent keys are written as literals at each use.
 */
interface Constants
