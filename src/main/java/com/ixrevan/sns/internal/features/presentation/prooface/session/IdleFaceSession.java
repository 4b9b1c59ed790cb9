/*
 * A session that does nothing. Its state is an empty flow that completes without emitting, frames
 * are refused with false, and results are accepted without effect.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class IdleFaceSession implements LivenessSession {
    /**
     * Collectors of this flow finish at once, so observers receive no state from an idle session.
     */
    public final Flow state = FlowKt.emptyFlow();

    @Override
    public Flow getState() {
        return this.state;
    }

    @Override
    public boolean processFrame(ImageProxy imageProxy, RectF oval, float brightness) {
        return LivenessSession.DefaultImpls.processFrameDefault(this, imageProxy, oval, brightness);
    }

    @Override
    public Object handleResult(Liveness3dFaceRepository.LivenessRepositoryResult livenessRepositoryResult, Continuation<? super Unit> continuation) {
        return LivenessSession.DefaultImpls.handleResultDefault(this, livenessRepositoryResult, continuation);
    }
}
