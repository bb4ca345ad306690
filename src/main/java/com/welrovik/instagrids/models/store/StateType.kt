/*
 * Lists the download stages of a pack. The id is only a constructor parameter and cannot be read
 * back as a property.
 */
package com.welrovik.instagrids.models.store

enum class StateType(id: Int) {
    NOT_DOWNLOADED(0), DOWNLOADING(1), DOWNLOADED(2)
}
