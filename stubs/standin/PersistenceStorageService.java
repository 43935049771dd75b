// Stand-in for the board's persistence storage service (a device's service, not rebuilt here):
// keeps what a run sets (module type, radios, iQ disabled, update channel) and answers with it.
package standin;

import com.norletor.commonframework.ISMARTPersistenceStorageService;
import com.norletor.commonframework.ModuleType;

public class PersistenceStorageService extends ISMARTPersistenceStorageService.Stub {
    public ModuleType moduleType = ModuleType.Unknown;
    public boolean wifiRadioEnabled = true;
    public boolean iqDisabled;
    public int updateChannelId;

    @Override
    public boolean setSystemUpdateChannelId(int channelId) {
        updateChannelId = channelId;
        return true;
    }

    @Override
    public boolean refreshCache() {
        return true;
    }

    @Override
    public ModuleType getModuleType() {
        return moduleType;
    }

    @Override
    public int getSystemUpdateChannelId() {
        return updateChannelId;
    }

    @Override
    public boolean isBluetoothRadioEnabled() {
        return true;
    }

    @Override
    public boolean isEthernetEnabled() {
        return true;
    }

    @Override
    public boolean isIqDisabled() {
        return iqDisabled;
    }

    @Override
    public boolean isMicArrayEnabled() {
        return true;
    }

    @Override
    public boolean isNfcEnabled() {
        return true;
    }

    @Override
    public boolean isUsbMassStorageEnabled() {
        return true;
    }

    @Override
    public boolean isWifiRadioEnabled() {
        return wifiRadioEnabled;
    }
}
