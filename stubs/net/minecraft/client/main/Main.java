// Stand-in for the Minecraft 1.19.2 client with Forge 43 (stubs/, not shipped): a headless client that
// does the host's part. It constructs the mod and runs its client setup as Forge does, shows a
// Tensura container screen, then reads commands from standard input, one a line, and after each
// prints what the current screen draws. Arguments: an optional GUI width and height (427 240).
package net.minecraft.client.main;

import com.github.manasmods.tensura.client.screen.StandInScreen;
import com.mojang.blaze3d.vertex.PoseStack;
import com.telravan.tensurawiki.TensuraWiki;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class Main {

    private static final String USAGE = "commands: click X Y | scroll X Y DELTA | key CODE (256 Escape, 259 Backspace) | type TEXT | resize W H";

    private static double mouseX, mouseY;

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Configurator.setRootLevel(Level.INFO);
        Minecraft minecraft = Minecraft.m_91087_();
        if (args.length == 2) {
            minecraft.guiWidth = Integer.parseInt(args[0]);
            minecraft.guiHeight = Integer.parseInt(args[1]);
        }
        start();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (command(line)) print();
            else System.out.println(USAGE);
        }
    }

    /** As Forge does: constructs the mod and posts client setup on the mod bus; then a Tensura screen. */
    public static void start() {
        new TensuraWiki();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        Minecraft.m_91087_().m_91152_(new StandInScreen());
    }

    /** Runs one command line, then the queued tasks; false, doing nothing, for a line it does not know. */
    public static boolean command(String line) {
        line = line.trim();
        String[] words = line.split(" +");
        Screen screen = Minecraft.m_91087_().screen;
        try {
            if (line.startsWith("type ")) {
                String text = line.substring(5);
                // Typed characters, like keys below, reach the screen with no Forge event posted,
                // unlike Forge's handlers.
                if (screen != null) text.chars().forEach(c -> screen.charTyped((char) c));
            } else if (words[0].equals("click") && words.length == 3) {
                mouseX = Double.parseDouble(words[1]);
                mouseY = Double.parseDouble(words[2]);
                // As Minecraft's mouse handler: the screen gets the click only if no listener canceled it.
                if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY, 0))) {
                    // Only the Pre event is posted, while Forge's handler also posts a Post event
                    // after the screen's click.
                    screen.m_6375_(mouseX, mouseY, 0);
                }
            } else if (words[0].equals("scroll") && words.length == 4) {
                double delta = Double.parseDouble(words[3]);
                mouseX = Double.parseDouble(words[1]);
                mouseY = Double.parseDouble(words[2]);
                // No scroll event is posted, unlike Forge's handler, and the delta is passed as
                // given.
                if (screen != null) screen.m_6050_(mouseX, mouseY, delta);
            } else if (words[0].equals("key") && words.length == 2) {
                int keyCode = Integer.parseInt(words[1]);
                if (screen != null) screen.m_7933_(keyCode, 0, 0);
            } else if (words[0].equals("resize") && words.length == 3) {
                // As Minecraft on a window resize: the new GUI size, then the screen's init again.
                Minecraft minecraft = Minecraft.m_91087_();
                minecraft.guiWidth = Integer.parseInt(words[1]);
                minecraft.guiHeight = Integer.parseInt(words[2]);
                if (screen != null) screen.init(minecraft, minecraft.guiWidth, minecraft.guiHeight);
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        Minecraft.m_91087_().runTasks();
        return true;
    }

    /** Renders the current screen with the mouse at its last place: the texts drawn, or null for no screen. */
    public static List<Font.Drawn> render() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.screen == null) return null;
        minecraft.font.drawn.clear();
        minecraft.screen.m_6305_(new PoseStack(), (int) mouseX, (int) mouseY, 0);
        return List.copyOf(minecraft.font.drawn);
    }

    private static void print() {
        List<Font.Drawn> drawn = render();
        if (drawn == null) {
            System.out.println("(no screen open)");
            return;
        }
        System.out.println("== " + Minecraft.m_91087_().screen.getClass().getName());
        for (Font.Drawn text : drawn) System.out.printf("%4d %4d  %s%n", text.x(), text.y(), text.text());
    }
}
