// Stand-in for the game's render pipeline: only a name here.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
