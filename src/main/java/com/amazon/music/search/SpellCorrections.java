/*
 * Turns a spell-correction response into an object holding the offered "did you mean" suggestion
 * and the executed auto-correction. The text and id of each are copied into fields when the object
 * is built. Instances come only from the static create method, because the constructor is private.
 * create returns null when the response has neither an offer nor an executed correction, so
 * callers must check for null. The has methods test the stored correction objects, and each text
 * or id getter returns null when its correction is absent.
 */
package com.amazon.music.search;

import com.amazon.tenzing.textsearch.v1_1.AutoCorrection;
import com.amazon.tenzing.textsearch.v1_1.DidYouMeanCorrection;
import com.amazon.tenzing.textsearch.v1_1.SpellCorrection;
import com.amazon.tenzing.textsearch.v1_1.SpellCorrectionResponse;

import java.util.ArrayList;
import java.util.List;

/** Stores the search spell corrections. */
public final class SpellCorrections {
  /** Spell checking correction to populate "Did you mean?" of search. */
  private DidYouMeanCorrection mDidYouMeanCorrection;
  /** Spell checking correction to auto correct search. */
  private AutoCorrection mAutoCorrection;
  /** Block reference of the spell correction response. */
  private String mBlockRef;
  /** Dym correction text. */
  private String mDidYouMeanCorrectionText;
  /** Dym correction id. */
  private String mDidYouMeanCorrectionId;
  /** Auto correction text. */
  private List<String> mAutoCorrectionText;
  /** Auto correction id. */
  private String mAutoCorrectionId;

  /**
   * The offer supplies only the did-you-mean side and the executed correction supplies only the
   * auto-correct side. A response with an offer but nothing executed still yields an object, with
   * hasAutoCorrection false.
   */
  static SpellCorrections create(SpellCorrectionResponse spellCorrection) {
    final SpellCorrection offer = spellCorrection.getOffer();
    final SpellCorrection executed = spellCorrection.getExecuted();
    final String blockRef = spellCorrection.getBlockRef();
    // No object is built only when both are absent. A non-null offer whose getDidYouMean is null
    // still produces an instance, and its hasCorrection returns false.
    if (offer == null && executed == null) {
      return null;
    }

    final DidYouMeanCorrection didYouMeanCorrection =
      offer == null ? null : offer.getDidYouMean();
    
    final AutoCorrection autoCorrection =
      executed == null ? null : executed.getAutoCorrect();

    return new SpellCorrections(didYouMeanCorrection, autoCorrection, blockRef);
  }

  public boolean hasDidYouMeanCorrection() {
    return mDidYouMeanCorrection != null;
  }

  public boolean hasAutoCorrection() {
    return mAutoCorrection != null;
  }

  public boolean hasCorrection() {
    return hasDidYouMeanCorrection() || hasAutoCorrection();
  }

  public String getDidYouMeanCorrectionText() {
    return mDidYouMeanCorrectionText;
  }

  public String getDidYouMeanCorrectionId() {
    return mDidYouMeanCorrectionId;
  }

  public List<String> getAutoCorrectionText() {
    return mAutoCorrectionText;
  }

  public String getAutoCorrectionId() {
    return mAutoCorrectionId;
  }

  public String getBlockRef() {
    return mBlockRef;
  }

  private SpellCorrections(DidYouMeanCorrection didYouMeanCorrection, AutoCorrection autoCorrection,
      String blockRef) {
    this.mDidYouMeanCorrection = didYouMeanCorrection;
    this.mAutoCorrection = autoCorrection;
    this.mBlockRef = blockRef;
    // Text and id are read once, here. The matching fields stay null when that correction is
    // absent, which is why the getters can return null.
    if (hasDidYouMeanCorrection()) {
      mDidYouMeanCorrectionText = mDidYouMeanCorrection.getText();
      mDidYouMeanCorrectionId = mDidYouMeanCorrection.getId();
    }
    if (hasAutoCorrection()) {
      // The texts are copied into a new ArrayList. Later changes to the response's list therefore
      // do not show through getAutoCorrectionText.
      mAutoCorrectionText = new ArrayList<>(mAutoCorrection.getText());
      mAutoCorrectionId = mAutoCorrection.getId();
    }
  }
}
