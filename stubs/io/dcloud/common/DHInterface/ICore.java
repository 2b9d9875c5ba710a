/* Stand-in for the DCloud H5+ runtime core (io.dcloud.common.DHInterface.ICore), which is not served. */
package io.dcloud.common.DHInterface;

public interface ICore {

    interface ICoreStatusListener {
        void onCoreReady(ICore core);

        void onCoreInitEnd(ICore core);

        boolean onCoreStop();
    }
}
