/*
 * Holds one podcast episode as seventeen nullable fields with plain getters and setters, and
 * builds equality, hashing and ordering over all of them on top of what Document provides. equals
 * and hashCode both start from the Document result and then cover the same fields in the same
 * order, so two episodes are equal only when the base part and every field match. compareTo checks
 * the fields in a fixed sequence, with null values sorting first, and uses Document's ordering
 * only when every field ties. CatalogPodcastEpisodeDeserializer creates instances with the
 * no-argument constructor and fills them through the setters.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CatalogPodcastEpisode extends Document {
  /**
   * A new instance has every field null until setters fill it, and the ordering and equality
   * methods below accept that state.
   */
  public CatalogPodcastEpisode() {}

  /**
   * Artwork associated with a document. 
   */
  private Art artOriginal;
  /**
   * Availability display dates for the episode. 
   */
  private Map<String, Date> availabilityDisplayDate;
  /**
   * Content tiers with which the episode is associated. 
   */
  private List<String> contentTier;
  /**
   * textual description 
   */
  private String description;
  /**
   * duration of the audio document 
   */
  private Integer duration;
  /**
   * Episode number associated with episode 
   */
  private Integer episodeNum;
  /**
   * Specifies the episode type of the document 
   */
  private String episodeType;
  /**
   * id of the episode 
   */
  private String id;
  /**
   * Parental control information 
   */
  private ParentalControls parentalControls;
  /**
   * Represents the date when content became available. 
   */
  private Date publishDate;
  /**
   * rating value of the PodCast 
   */
  private Float rating;
  /**
   * Season number associated with episode 
   */
  private Integer seasonNum;
  /**
   * Details of the show associated with the document. 
   */
  private EpisodeShow show;
  /**
   * Maps tier reference to benefit reference. 
   */
  private Map<String, List<String>> tierBenefit;
  /**
   * title of PodCast 
   */
  private String title;
  /**
   * Topics associated with the episode. 
   */
  private List<Topic> topic;
  /**
   * episode variantId 
   */
  private String variantId;
  /**
   * Mixes the fully qualified class name into every hash. Arrays.hashCode of a one-element array
   * gives 31 plus the String hash of the name, computed once per class.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.CatalogPodcastEpisode");
  /**
   * Returns true when both arguments are the same reference, including both null, and false when
   * only the left one is null. Otherwise it defers to the left value's equals, so lists and maps
   * compare by content under the List and Map contracts.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs){
    return lhs == rhs || (null != lhs && lhs.equals(rhs));
   }
  /**
   * Hashes the arguments as one array, so a null argument contributes 0 and the order of arguments
   * changes the result.
   */
  private static int internalHashCodeCompute(Object... objects){
    return java.util.Arrays.hashCode(objects);
   }
  /**
   * Returns at the first field that differs. A field that is null on both sides, or is the same
   * reference on both sides, is passed over and the next field decides.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final Document other){
    // A null argument does not raise an exception; this episode ranks before it because -1 is
    // returned.
    if(null == other) {
      return -1;
    }
    if(other == this) {
      return 0;
    }
    // Any Document that is not an episode sorts before this one.
    if(!(other instanceof CatalogPodcastEpisode)){
      return 1;
    }
    CatalogPodcastEpisode typedOther = ((CatalogPodcastEpisode) (other));
    {
      // Duration decides first. With 120 and 300, Integer.compareTo returns a negative value, so
      // the shorter episode sorts first and id is never examined.
      Integer o1 = getDuration();
      Integer o2 = typedOther.getDuration();
      // This tests references, not values. Two distinct Integer objects with the same number go on
      // to compareTo, which returns 0 and leaves the decision to the next field.
      if(o1 != o2)
      {        if(null == o1) {
          // A null only on this side sorts this episode first; a null only on the other side,
          // checked next, sorts it last.
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        // The raw cast depends on the value being Comparable. For Integer this gives natural
        // numeric order.
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      String o1 = getId();
      String o2 = typedOther.getId();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      Integer o1 = getEpisodeNum();
      Integer o2 = typedOther.getEpisodeNum();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      Art o1 = getArtOriginal();
      Art o2 = typedOther.getArtOriginal();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      // Only a map object that itself implements Comparable is ordered by its own compareTo.
      // Unequal maps that are not Comparable are ranked by hashCode.
      Map<String, Date> o1 = getAvailabilityDisplayDate();
      Map<String, Date> o2 = typedOther.getAvailabilityDisplayDate();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        if(o1 instanceof Comparable) {
          @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
          if(diff != 0) {
            return diff;
          }
        }
        else if(!o1.equals(o2))
        {          int o1Hash = o1.hashCode();
          int o2Hash = o2.hashCode();
          if(o1Hash < o2Hash)
          {            return -1;
          }
          if(o1Hash > o2Hash)
          {            return 1;
          }
        }
      }
    }
    {
      // Lists go through the same Comparable check and hashCode fallback as the map above.
      List<String> o1 = getContentTier();
      List<String> o2 = typedOther.getContentTier();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        if(o1 instanceof Comparable) {
          @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
          if(diff != 0) {
            return diff;
          }
        }
        else if(!o1.equals(o2))
        {          int o1Hash = o1.hashCode();
          int o2Hash = o2.hashCode();
          if(o1Hash < o2Hash)
          {            return -1;
          }
          if(o1Hash > o2Hash)
          {            return 1;
          }
        }
      }
    }
    {
      // Topic lists use the same fallback, so their order depends on each Topic's hashCode as
      // combined by the list.
      List<Topic> o1 = getTopic();
      List<Topic> o2 = typedOther.getTopic();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        if(o1 instanceof Comparable) {
          @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
          if(diff != 0) {
            return diff;
          }
        }
        else if(!o1.equals(o2))
        {          int o1Hash = o1.hashCode();
          int o2Hash = o2.hashCode();
          if(o1Hash < o2Hash)
          {            return -1;
          }
          if(o1Hash > o2Hash)
          {            return 1;
          }
        }
      }
    }
    {
      String o1 = getEpisodeType();
      String o2 = typedOther.getEpisodeType();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      // Float.compareTo gives a total order: -0.0f sorts before 0.0f and NaN sorts after every
      // other value. This matches Float.equals, which equals uses through internalEqualityCheck.
      Float o1 = getRating();
      Float o2 = typedOther.getRating();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      Integer o1 = getSeasonNum();
      Integer o2 = typedOther.getSeasonNum();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      ParentalControls o1 = getParentalControls();
      ParentalControls o2 = typedOther.getParentalControls();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      String o1 = getTitle();
      String o2 = typedOther.getTitle();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      // Dates compare by their millisecond instant, so the earlier publish date sorts first.
      Date o1 = getPublishDate();
      Date o2 = typedOther.getPublishDate();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      EpisodeShow o1 = getShow();
      EpisodeShow o2 = typedOther.getShow();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      // The benefit map uses the same Comparable check and hashCode fallback as the availability
      // map.
      Map<String, List<String>> o1 = getTierBenefit();
      Map<String, List<String>> o2 = typedOther.getTierBenefit();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        if(o1 instanceof Comparable) {
          @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
          if(diff != 0) {
            return diff;
          }
        }
        else if(!o1.equals(o2))
        {          int o1Hash = o1.hashCode();
          int o2Hash = o2.hashCode();
          if(o1Hash < o2Hash)
          {            return -1;
          }
          if(o1Hash > o2Hash)
          {            return 1;
          }
        }
      }
    }
    {
      String o1 = getVariantId();
      String o2 = typedOther.getVariantId();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    {
      String o1 = getDescription();
      String o2 = typedOther.getDescription();
      if(o1 != o2)
      {        if(null == o1) {
          return -1;
        }
        if(null == o2) {
          return 1;
        }
        @SuppressWarnings({"rawtypes" }) int diff = ((Comparable) (o1)).compareTo(o2);
        if(diff != 0) {
          return diff;
        }
      }
    }
    // Reached only when every field above tied, so two episodes with matching fields are ordered
    // by what Document compares.
    return super.compareTo(other);
  }
  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if(!(object instanceof CatalogPodcastEpisode)){
      return false;
    }
    CatalogPodcastEpisode other = ((CatalogPodcastEpisode) (object));
    // Evaluation stops at the first mismatch. hashCode lists the same fields, which keeps equal
    // episodes hashing alike as long as Document's own equals and hashCode agree.
    return super.equals(other)&& internalEqualityCheck(getDuration(), other.getDuration())&& internalEqualityCheck(getId(), other.getId())&& internalEqualityCheck(getEpisodeNum(), other.getEpisodeNum())&& internalEqualityCheck(getArtOriginal(), other.getArtOriginal())&& internalEqualityCheck(getAvailabilityDisplayDate(), other.getAvailabilityDisplayDate())&& internalEqualityCheck(getContentTier(), other.getContentTier())&& internalEqualityCheck(getTopic(), other.getTopic())&& internalEqualityCheck(getEpisodeType(), other.getEpisodeType())&& internalEqualityCheck(getRating(), other.getRating())&& internalEqualityCheck(getSeasonNum(), other.getSeasonNum())&& internalEqualityCheck(getParentalControls(), other.getParentalControls())&& internalEqualityCheck(getTitle(), other.getTitle())&& internalEqualityCheck(getPublishDate(), other.getPublishDate())&& internalEqualityCheck(getShow(), other.getShow())&& internalEqualityCheck(getTierBenefit(), other.getTierBenefit())&& internalEqualityCheck(getVariantId(), other.getVariantId())&& internalEqualityCheck(getDescription(), other.getDescription());
  }
  /**
   * Each getter returns the stored reference itself. Changing a returned list, map or Date changes
   * this episode's equality, hash and ordering, so an episode must not be mutated while it is held
   * in a hash set or a sorted collection.
   */
  public Art getArtOriginal() {
    return artOriginal;
  }
  public Map<String, Date> getAvailabilityDisplayDate() {
    return availabilityDisplayDate;
  }
  public List<String> getContentTier() {
    return contentTier;
  }
  public String getDescription() {
    return description;
  }
  public Integer getDuration() {
    return duration;
  }
  public Integer getEpisodeNum() {
    return episodeNum;
  }
  public String getEpisodeType() {
    return episodeType;
  }
  public String getId() {
    return id;
  }
  public ParentalControls getParentalControls() {
    return parentalControls;
  }
  public Date getPublishDate() {
    return publishDate;
  }
  public Float getRating() {
    return rating;
  }
  public Integer getSeasonNum() {
    return seasonNum;
  }
  public EpisodeShow getShow() {
    return show;
  }
  public Map<String, List<String>> getTierBenefit() {
    return tierBenefit;
  }
  public String getTitle() {
    return title;
  }
  public List<Topic> getTopic() {
    return topic;
  }
  public String getVariantId() {
    return variantId;
  }
  @Override
  public int hashCode() {
    // Combines super.hashCode and the class-name constant with every field compared in equals. A
    // new field has to be added here, in equals and in compareTo together, or the three fall out
    // of step.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getDuration(), getId(), getEpisodeNum(), getArtOriginal(), getAvailabilityDisplayDate(), getContentTier(), getTopic(), getEpisodeType(), getRating(), getSeasonNum(), getParentalControls(), getTitle(), getPublishDate(), getShow(), getTierBenefit(), getVariantId(), getDescription());
  }
  public void setArtOriginal(Art _artOriginal) {
    // Setters store the reference as passed, without copying. Later
    // changes to a passed list or map show through this object and alter its hash.
    artOriginal= _artOriginal;
  }
  /**
   * Keys are Strings and values are Dates. Because the map is compared by content in equals, two
   * maps with the same entries match even when they are different map types.
   */
  public void setAvailabilityDisplayDate(Map<String, Date> _availabilityDisplayDate) {
    availabilityDisplayDate= _availabilityDisplayDate;
  }
  public void setContentTier(List<String> _contentTier) {
    contentTier= _contentTier;
  }
  public void setDescription(String _description) {
    description= _description;
  }
  /**
   * No range check is made, so a negative or null duration is stored as given. A null duration
   * then sorts first in compareTo.
   */
  public void setDuration(Integer _duration) {
    duration= _duration;
  }
  public void setEpisodeNum(Integer _episodeNum) {
    episodeNum= _episodeNum;
  }
  public void setEpisodeType(String _episodeType) {
    episodeType= _episodeType;
  }
  public void setId(String _id) {
    id= _id;
  }
  public void setParentalControls(ParentalControls _parentalControls) {
    parentalControls= _parentalControls;
  }
  public void setPublishDate(Date _publishDate) {
    publishDate= _publishDate;
  }
  /**
   * Null is accepted. In compareTo, a NaN rating sorts after every numeric rating.
   */
  public void setRating(Float _rating) {
    rating= _rating;
  }
  public void setSeasonNum(Integer _seasonNum) {
    seasonNum= _seasonNum;
  }
  public void setShow(EpisodeShow _show) {
    show= _show;
  }
  public void setTierBenefit(Map<String, List<String>> _tierBenefit) {
    tierBenefit= _tierBenefit;
  }
  public void setTitle(String _title) {
    title= _title;
  }
  public void setTopic(List<Topic> _topic) {
    topic= _topic;
  }
  public void setVariantId(String _variantId) {
    variantId= _variantId;
  }
}
