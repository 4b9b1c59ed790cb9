/*
 * Starts a liveness face session by combining the face repository, detector, data source and
 * detector callback with a per-session scope, key, state and params. createSession builds a fresh
 * frame analyzer and a FaceSessionComponents that points back to this factory, then returns a
 * LivenessFaceSession over them. The static accessors let the components read this factory's
 * detector, repository and data source when they build capture sessions.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.core.domain.SnsDataSource;
import com.ixrevan.sns.internal.core.domain.facedetector.BaseFaceDetector;
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector;
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.FaceFrameAnalyzer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class FaceSessionFactory {
    public final Liveness3dFaceRepository repository;
    public final FaceDetector faceDetector;
    public final SnsDataSource dependencies;
    public final BaseFaceDetector.Callback detectorCallback;

    public FaceSessionFactory(Liveness3dFaceRepository repository, FaceDetector faceDetector,
            SnsDataSource dependencies, BaseFaceDetector.Callback detectorCallback) {
        this.repository = repository;
        this.faceDetector = faceDetector;
        this.dependencies = dependencies;
        this.detectorCallback = detectorCallback;
    }

    // Accessors used by FaceSessionComponents.
    public static final FaceDetector accessFaceDetector(FaceSessionFactory faceSessionFactory) {
        return faceSessionFactory.faceDetector;
    }

    public static final Liveness3dFaceRepository accessRepository(FaceSessionFactory faceSessionFactory) {
        return faceSessionFactory.repository;
    }

    public static final SnsDataSource accessDependencies(FaceSessionFactory faceSessionFactory) {
        return faceSessionFactory.dependencies;
    }

    /**
     * Each call makes its own analyzer and components, so two sessions share only this factory's
     * detector, repository and callback.
     */
    public final FaceSession createSession(CoroutineScope scope, String key, Flow state, SessionParams params) {
        FaceFrameAnalyzer analyzer = new FaceFrameAnalyzer(this.detectorCallback, params);
        FaceSessionComponents components = new FaceSessionComponents(scope, state, this, key, params, analyzer);
        return new LivenessFaceSession(scope, this.repository, this.faceDetector, components);
    }
}
