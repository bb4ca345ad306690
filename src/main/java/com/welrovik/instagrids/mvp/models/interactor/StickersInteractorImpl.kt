/*
 * Implements StickersInteractor with an empty class, as it requires no members.
 */
package com.welrovik.instagrids.mvp.models.interactor

class StickersInteractorImpl : StickersInteractor {
}
