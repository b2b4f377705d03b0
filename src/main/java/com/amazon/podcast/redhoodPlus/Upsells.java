/*
 * Filters upsell type names down to those equal to an element of UpsellType.values(), keeping
 * input order and duplicates; a null or empty input gives an immutable empty list.
 */
package com.amazon.podcast.redhoodPlus;

import UpsellInterface.v1_0.UpsellType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Upsells {

  @NonNull
  public static final List<String> types(@Nullable final List<String> typesAsStrings) {
    if (CollectionUtils.isEmpty(typesAsStrings)) {
      return Collections.emptyList();
    }
    final List<String> ret = new ArrayList<>();
    for (String typeAsString : typesAsStrings) {
      if (Arrays.asList(UpsellType.values()).contains(typeAsString)) {
        ret.add(typeAsString);
      }
    }
    return ret;
  }
}
