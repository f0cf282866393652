/*
 * A tag that a tag row can show; CustomTag is the one with free text.
 */
package com.elvalia.cosplaylib.uimodule.tags

interface TagData
