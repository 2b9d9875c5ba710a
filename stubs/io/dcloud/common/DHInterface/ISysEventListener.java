/* Stand-in for the DCloud H5+ runtime's system event types (io.dcloud.common.DHInterface.ISysEventListener). */
package io.dcloud.common.DHInterface;

public interface ISysEventListener {

    enum SysEventType {
        onActivityResult, onCreateOptionMenu, onKeyDown, onKeyLongPress, onKeyUp
    }
}
