/*
 * A session whose only job is to hold a mutable state flow; through the interface defaults, frames
 * return false and results are ignored.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.RectF;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateFlowFaceSession implements LivenessSession {
    /**
     * Starts at InitialSessionState, so a new collector receives that value first until another
     * state is set.
     */
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(InitialSessionState.INSTANCE);

    @Override
    public MutableStateFlow getState() {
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
