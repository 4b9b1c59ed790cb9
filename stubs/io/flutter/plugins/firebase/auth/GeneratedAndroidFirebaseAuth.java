// Stand-in for firebase_auth's pigeon-generated host APIs: each handler decodes the argument list,
// calls the API and replies with the result wrapped in a list.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratedAndroidFirebaseAuth {
    public interface MultiFactoResolverHostApi {
        Object resolveSignIn(String resolverId, Object assertion, String totpAssertionId);

        static void e(MultiFactoResolverHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<?> args = (List<?>) message;
            reply.reply(new ArrayList<Object>(Collections.singletonList(
                    api.resolveSignIn((String) args.get(0), args.get(1), (String) args.get(2)))));
        }
    }

    public interface GenerateInterfaces {
        void pigeonInterface(Object info);

        static void a(GenerateInterfaces api, Object message, BasicMessageChannel.Reply<Object> reply) {
            api.pigeonInterface(((List<?>) message).get(0));
            reply.reply(new ArrayList<Object>(Collections.singletonList(null)));
        }
    }
}
