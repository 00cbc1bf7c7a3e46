// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): the one client, its font, its screen, and
// the tasks queued for the next tick. The window's GUI size is 427x240 unless set.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public int guiWidth = 427;
    public int guiHeight = 240;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** The one instance. */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Shows a screen, or with null none. */
    public void m_91152_(Screen screen) {
        // Null leaves no screen, while Minecraft without a world shows the title screen.
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
