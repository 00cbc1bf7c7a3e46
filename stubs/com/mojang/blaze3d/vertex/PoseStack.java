// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): the screens only hand it on, so it is empty.
package com.mojang.blaze3d.vertex;

/**
 * Empty, while Minecraft's holds a stack of matrices.
 */
public class PoseStack {
}
