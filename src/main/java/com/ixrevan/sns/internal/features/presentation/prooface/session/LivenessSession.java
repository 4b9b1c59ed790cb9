/*
 * Contract for one liveness session stage: an observable state, plus frame and result handling
 * whose defaults do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface LivenessSession {

    abstract class DefaultImpls {
        /**
         * Returns Unit at once without touching the continuation, so the call completes without
         * suspending.
         */
        public static Object handleResultDefault(LivenessSession livenessSession, Liveness3dFaceRepository.LivenessRepositoryResult livenessRepositoryResult, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }

        /**
         * Refuses every frame by returning false.
         */
        public static boolean processFrameDefault(LivenessSession livenessSession, ImageProxy imageProxy, RectF oval, float brightness) {
            return false;
        }
    }

    default Object handleResult(Liveness3dFaceRepository.LivenessRepositoryResult livenessRepositoryResult, Continuation<? super Unit> continuation) { return DefaultImpls.handleResultDefault(this, livenessRepositoryResult, continuation); }

    /**
     * The only method that implementers must supply.
     */
    Flow getState();

    default boolean processFrame(ImageProxy imageProxy, RectF oval, float brightness) { return DefaultImpls.processFrameDefault(this, imageProxy, oval, brightness); }
}
