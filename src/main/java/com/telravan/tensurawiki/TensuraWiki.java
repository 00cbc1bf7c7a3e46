package com.telravan.tensurawiki;

import com.telravan.tensurawiki.client.ClientEventHandler;
import com.telravan.tensurawiki.client.WikiData;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("tensurawiki")
public class TensuraWiki {

    public static final String MOD_ID = "tensurawiki";
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * The constructor runs at mod construction and only registers a listener on the mod event bus;
     * the data loading itself waits for client setup.
     */
    public TensuraWiki() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // Load wiki data from the config folder and bundled resources
        WikiData.load();
        // Register client event hooks (opens the wiki from the Wiki tab on Tensura screens)
        ClientEventHandler.register();
        // Counts every loaded entry, whatever its source toggle says.
        LOGGER.info("Tensura Wiki loaded — {} entries", WikiData.getAllEntries().size());
    }
}
