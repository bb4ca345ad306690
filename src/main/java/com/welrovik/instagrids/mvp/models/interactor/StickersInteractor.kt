/*
 * Declares the stickers interactor type, which has no members.
 */
package com.welrovik.instagrids.mvp.models.interactor

interface StickersInteractor
