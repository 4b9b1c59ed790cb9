/*
 * Assembles the concrete liveness session objects for one face-session run and serves as the
 * provider that the liveness session asks for each stage. It holds the run's coroutine scope,
 * state flow, upload key, session parameters and frame analyzer. It reaches back into the owning
 * FaceSessionFactory for the detector, repository and other dependencies. The server-stage and
 * capture sessions both get the same scope and state flow, so the work they launch and the states
 * they emit belong to the same run.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.core.common.TimeProvider;
import com.ixrevan.sns.internal.features.data.model.prooface.CaptureParameters;
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessMetadata;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.FaceFrameAnalyzer;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.FrameChecker;
import com.ixrevan.sns.internal.fingerprint.Fingerprinter;
import com.ixrevan.sns.internal.util.camera.CameraHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class FaceSessionComponents implements LivenessSessionProvider {
    public final CoroutineScope scope;
    public final Flow state;
    public final FaceSessionFactory factory;
    public final String key;
    public final SessionParams params;
    /**
     * One analyzer per components object, shared by every capture session this object creates.
     */
    public final FaceFrameAnalyzer analyzer;

    public FaceSessionComponents(CoroutineScope scope, Flow state, FaceSessionFactory factory, String key, SessionParams params,
            FaceFrameAnalyzer analyzer) {
        this.scope = scope;
        this.state = state;
        this.factory = factory;
        this.key = key;
        this.params = params;
        this.analyzer = analyzer;
    }

    @Override
    public ServerStageSession createServerStage(ServerSession serverSession) {
        StageStartHandler startHandler = new StageStartHandler();
        StageResultHandler resultHandler = new StageResultHandler();
        return new ServerStageSession(this.scope, serverSession, this.state, startHandler, resultHandler);
    }

    @Override
    public CompletedSession createCompletedSession() {
        return new CompletedSession();
    }

    @Override
    public StateFlowFaceSession createStateFlowSession() {
        return new StateFlowFaceSession();
    }

    @Override
    public FaceCaptureSession createCaptureSession(ServerSession serverSession, CaptureParameters captureParameters) {
        LivenessMetadata metadata = new LivenessMetadata();
        metadata.setSessionToken(serverSession.getSessionToken());
        Fingerprinter fingerprinter = FaceSessionFactory.accessDependencies(this.factory).getFingerprinter();
        CameraHelper cameraInfoProvider = FaceSessionFactory.accessDependencies(this.factory).getCameraInfoProvider();
        CommonRepository commonRepository = FaceSessionFactory.accessDependencies(this.factory).getCommonRepository();
        FingerprintCollector deviceInfoCollector = new FingerprintCollector(fingerprinter, commonRepository, cameraInfoProvider);
        UploadRequestFactory requestFactory = new UploadRequestFactory(
                FaceSessionFactory.accessDependencies(this.factory).getSessionRepository(), metadata, this.key,
                serverSession.getSessionToken(), this.params, deviceInfoCollector);
        // The remaining constructor argument keeps its default.
        FaceCaptureUploader uploader = new FaceCaptureUploader(this.scope, new TimeProvider(),
                FaceSessionFactory.accessRepository(this.factory), requestFactory, captureParameters,
                serverSession.getSessionData());
        // The frame checker gets the same params as the analyzer and the capture session, so all
        // three work from one set of session parameters.
        return new FaceCaptureSession(this.scope, this.analyzer, FaceSessionFactory.accessFaceDetector(this.factory), uploader,
                new FrameChecker(this.params), this.params, this.state);
    }

    @Override
    public IdleFaceSession createIdleSession() {
        return new IdleFaceSession();
    }
}
