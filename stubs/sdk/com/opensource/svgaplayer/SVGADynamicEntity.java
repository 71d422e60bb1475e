// Stand-in for SVGAPlayer's SVGADynamicEntity (not served): the per-play replacements (none are set here).
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
