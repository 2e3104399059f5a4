/*
 * Jade plugin that registers Goety servant data and tooltip components only when GoetyCompat
 * reports Goety installed, so GoetyServantJade, which references Goety classes, is not reached
 * otherwise.
 */
package net.welnerio.netherstorm.compat.jade;

import net.welnerio.netherstorm.compat.goety.GoetyCompat;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade integration. The goety servant providers are only registered when goety is installed.
 */
@WailaPlugin
public final class NetherstormJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Without Goety, nothing is registered on the common side.
        if (GoetyCompat.isInstalled()) {
            GoetyServantJade.registerServerData(registration);
        }
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        if (GoetyCompat.isInstalled()) {
            GoetyServantJade.registerComponents(registration);
        }
    }
}
