/*
 * A reply type for a post's details that adds no fields to ABResult.
 */
package com.melvitia.gamebox.ui.post;

import com.melvitia.gamebox.domain.ABResult;

public class PostDetailResult extends ABResult {
}
