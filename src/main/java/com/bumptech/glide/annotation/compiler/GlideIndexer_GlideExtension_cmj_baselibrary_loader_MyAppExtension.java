/*
 * Index record that registers MyAppExtension as a Glide extension for annotation processing.
 */
package com.bumptech.glide.annotation.compiler;

@Index(extensions = "cmj.baselibrary.loader.MyAppExtension")
public class GlideIndexer_GlideExtension_cmj_baselibrary_loader_MyAppExtension {
}
