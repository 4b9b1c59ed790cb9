/*
 * Contract for a face-capture session: a start call that resumes through a continuation, an
 * observable state flow, and per-frame processing.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface FaceSession {
    Object start(Continuation continuation);

    Flow getState();

    boolean processFrame(ImageProxy imageProxy, RectF oval, float brightness);
}
