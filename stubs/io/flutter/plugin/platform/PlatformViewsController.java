// Stand-in for the Flutter embedding's PlatformViewsController: counts its posted task's runs.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int calls;

    public static void b(PlatformViewsController controller) {
        controller.calls++;
    }
}
