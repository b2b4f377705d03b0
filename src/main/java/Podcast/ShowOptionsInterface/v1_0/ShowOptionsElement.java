/*
 * Holds the data for a show-options template: title, subtitle and image strings, four nested
 * elements (play podcast, share, follow, car preset) and two lists of Method objects, one for
 * showing and one for dismissing. Instances are filled either through the setters or through the
 * nested Builder, whose populate lets the parent builder fill inherited state before copying this
 * type's values. equals, hashCode and compareTo all read the same nine fields through the getters
 * in one fixed order, and each also brings in the parent's result. All fields are mutable and hold
 * references exactly as given.
 */
package Podcast.ShowOptionsInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import BrabeNix.v1_0.TemplateElement;

import java.util.Arrays;
import java.util.List;

public class ShowOptionsElement extends TemplateElement {

	/**
	 * Computed once from the class name through Arrays.hashCode on a one-element array, which
	 * gives 31 plus the string's hash. hashCode mixes it in so that two elements with the same
	 * fields but different types get different hashes.
	 */
	private static final int classNameHashCode = ShowOptionsElement.internalHashCodeCompute(
		"Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement");

	private CarPresetElement carPreset;
	private FollowElement follow;
	private String image;
	/**
	 * The Method lists are stored by reference, so later changes made through any other holder of
	 * the same list show up in equals, hashCode and compareTo.
	 */
	private List<Method> onShowOptionsDismiss;
	private List<Method> onShowOptionsShow;
	private PlayPodcastElement playPodcast;
	private ShareElement share;
	private String subtitle;
	private String title;

	/**
	 * Each call returns a new, empty Builder.
	 */
	public static Builder builder(){
		return new Builder();
	}

	/**
	 * Null-tolerant equality: two nulls or the same reference are equal, and a null against a
	 * non-null value is false without calling equals.
	 */
	private static boolean internalEqualityCheck(
		Object obj,
		Object otherObj
	){
		return (obj == otherObj) || (obj != null && obj.equals(otherObj));
	}

	/**
	 * Varargs lets hashCode pass the fields directly. Arrays.hashCode counts a null element as 0
	 * and combines the elements in order, so swapping two values changes the hash.
	 */
	private static int internalHashCodeCompute(
		Object... objects
	){
		return Arrays.hashCode(objects);
	}

	/**
	 * Fields are compared in this fixed order: show actions, playPodcast, share, subtitle, title,
	 * follow, carPreset, image, dismiss actions, then the parent's compareTo. The first field that
	 * differs decides the result. A null argument gives -1, any other SOAObject type gives 1, and
	 * a null field on this side sorts before a non-null one.
	 */
	@Override
	@Deprecated
	public int compareTo(
		@Deprecated SOAObject object
	){
		int result;
		if(object == null){
			result = -1;
		}else if(object == this){
			result = 0;
		}else if(!(object instanceof ShowOptionsElement)){
			result = 1;
		}else{
			ShowOptionsElement element = (ShowOptionsElement)object;
			// The do/while(false) runs exactly once and acts as a block that break can leave. The
			// first differing field sets result and skips everything after it, including the
			// parent comparison.
			do {
				List<Method> showActions = getOnShowOptionsShow();
				List<Method> otherShowActions = element.getOnShowOptionsShow();
				// The reference check comes first, so the same list or two nulls count as a tie at
				// no cost. Otherwise a null on this side gives -1, for example null against [m].
				if(showActions != otherShowActions){
					if(showActions == null){
						result = -1;
						break;
					}else if(otherShowActions == null){
						result = 1;
						break;
					}else{
						// Standard List classes such as ArrayList do not implement Comparable, so
						// the equals and hash path below usually runs. The raw cast is not checked
						// against the element type.
						if(showActions instanceof Comparable){
							result = ((Comparable)showActions).compareTo(otherShowActions);
							if(result != 0){
								break;
							}
						}else if(!showActions.equals(otherShowActions)){
							// Unequal lists are ordered by hash code; for example, hashes 5 and 9
							// give -1. If the two hashes match, the lists count as tied here and
							// the next field decides.
							int x = showActions.hashCode();
							int y = otherShowActions.hashCode();
							if(x < y){
								result = -1;
								break;
							}else if(x > y){
								result = 1;
								break;
							}
						}
					}
				}
				PlayPodcastElement thisPlayPodcast = getPlayPodcast();
				PlayPodcastElement otherPlayPodcast = element.getPlayPodcast();
				if(thisPlayPodcast != otherPlayPodcast){
					if(thisPlayPodcast == null){
						result = -1;
						break;
					}else if(otherPlayPodcast == null){
						result = 1;
						break;
					}else{
						// Delegates to the nested element's own ordering. Zero moves on to the
						// next field.
						result = thisPlayPodcast.compareTo(otherPlayPodcast);
						if(result != 0){
							break;
						}
					}
				}
				ShareElement thisShare = getShare();
				ShareElement otherShare = element.getShare();
				if(thisShare != otherShare){
					if(thisShare == null){
						result = -1;
						break;
					}else if(otherShare == null){
						result = 1;
						break;
					}else{
						result = thisShare.compareTo(otherShare);
						if(result != 0){
							break;
						}
					}
				}
				String thisSubtitle = getSubtitle();
				String otherSubtitle = element.getSubtitle();
				if(thisSubtitle != otherSubtitle){
					if(thisSubtitle == null){
						result = -1;
						break;
					}else if(otherSubtitle == null){
						result = 1;
						break;
					}else{
						// String.compareTo is lexicographic by UTF-16 code unit and
						// case-sensitive, so "Alpha" sorts before "Beta" and "Z" (90) sorts before
						// "a" (97).
						result = thisSubtitle.compareTo(otherSubtitle);
						if(result != 0){
							break;
						}
					}
				}
				String thisTitle = getTitle();
				String otherTitle = element.getTitle();
				if(thisTitle != otherTitle){
					if(thisTitle == null){
						result = -1;
						break;
					}else if(otherTitle == null){
						result = 1;
						break;
					}else{
						result = thisTitle.compareTo(otherTitle);
						if(result != 0){
							break;
						}
					}
				}
				FollowElement thisFollow = getFollow();
				FollowElement otherFollow = element.getFollow();
				if(thisFollow != otherFollow){
					if(thisFollow == null){
						result = -1;
						break;
					}else if(otherFollow == null){
						result = 1;
						break;
					}else{
						result = thisFollow.compareTo(otherFollow);
						if(result != 0){
							break;
						}
					}
				}
				CarPresetElement thisCarPreset = getCarPreset();
				CarPresetElement otherCarPreset = element.getCarPreset();
				if(thisCarPreset != otherCarPreset){
					if(thisCarPreset == null){
						result = -1;
						break;
					}else if(otherCarPreset == null){
						result = 1;
						break;
					}else{
						result = thisCarPreset.compareTo(otherCarPreset);
						if(result != 0){
							break;
						}
					}
				}
				String thisImage = getImage();
				String otherImage = element.getImage();
				if(thisImage != otherImage){
					if(thisImage == null){
						result = -1;
						break;
					}else if(otherImage == null){
						result = 1;
						break;
					}else{
						result = thisImage.compareTo(otherImage);
						if(result != 0){
							break;
						}
					}
				}
				List<Method> dismissActions = getOnShowOptionsDismiss();
				List<Method> otherDismissActions = element.getOnShowOptionsDismiss();
				if(dismissActions != otherDismissActions){
					if(dismissActions == null){
						result = -1;
						break;
					}else if(otherDismissActions == null){
						result = 1;
						break;
					}else{
						if(dismissActions instanceof Comparable){
							result = ((Comparable)dismissActions).compareTo(otherDismissActions);
							if(result != 0){
								break;
							}
						}else if(!dismissActions.equals(otherDismissActions)){
							int x = dismissActions.hashCode();
							int y = otherDismissActions.hashCode();
							if(x < y){
								result = -1;
								break;
							}else if(x > y){
								result = 1;
								break;
							}
						}
					}
				}
				// This is reached only when every field of this type ties, so the parent's
				// ordering decides the final result.
				result = super.compareTo(object);
			}while(false);
		}
		return result;
	}

	/**
	 * instanceof lets subclasses through and rejects null. super.equals runs first, and && stops
	 * at the first mismatch.
	 */
	@Override
	public boolean equals(
		Object obj
	){
		boolean result;
		if(obj instanceof ShowOptionsElement){
			ShowOptionsElement element = (ShowOptionsElement)obj;
			result = super.equals(obj) &&
				internalEqualityCheck(getOnShowOptionsShow(), element.getOnShowOptionsShow()) &&
				internalEqualityCheck(getPlayPodcast(), element.getPlayPodcast()) &&
				internalEqualityCheck(getShare(), element.getShare()) &&
				internalEqualityCheck(getSubtitle(), element.getSubtitle()) &&
				internalEqualityCheck(getTitle(), element.getTitle()) &&
				internalEqualityCheck(getFollow(), element.getFollow()) &&
				internalEqualityCheck(getCarPreset(), element.getCarPreset()) &&
				internalEqualityCheck(getImage(), element.getImage()) &&
				internalEqualityCheck(getOnShowOptionsDismiss(), element.getOnShowOptionsDismiss());
		}else{
			result = false;
		}
		return result;
	}

	public CarPresetElement getCarPreset(){
		return carPreset;
	}

	public FollowElement getFollow(){
		return follow;
	}

	public String getImage(){
		return image;
	}

	public List<Method> getOnShowOptionsDismiss(){
		return onShowOptionsDismiss;
	}

	public List<Method> getOnShowOptionsShow(){
		return onShowOptionsShow;
	}

	public PlayPodcastElement getPlayPodcast(){
		return playPodcast;
	}

	public ShareElement getShare(){
		return share;
	}

	public String getSubtitle(){
		return subtitle;
	}

	public String getTitle(){
		return title;
	}

	/**
	 * Hashes the same fields that equals compares, plus the parent hash and classNameHashCode.
	 * Because the fields are mutable, changing one after the element is stored in a hash-based set
	 * or map changes its hash.
	 */
	@Override
	public int hashCode(){
		return internalHashCodeCompute(
			super.hashCode(),
			ShowOptionsElement.classNameHashCode,
			getOnShowOptionsShow(),
			getPlayPodcast(),
			getShare(),
			getSubtitle(),
			getTitle(),
			getFollow(),
			getCarPreset(),
			getImage(),
			getOnShowOptionsDismiss());
	}

	/**
	 * The setters do no checking: null is accepted and clears the field, and objects are stored
	 * without copying.
	 */
	public void setCarPreset(
		CarPresetElement carPreset
	){
		this.carPreset = (carPreset);
	}

	public void setFollow(
		FollowElement follow
	){
		this.follow = (follow);
	}

	public void setImage(
		String image
	){
		this.image = (image);
	}

	public void setOnShowOptionsDismiss(
		List<Method> onShowOptionsDismiss
	){
		this.onShowOptionsDismiss = (onShowOptionsDismiss);
	}

	public void setOnShowOptionsShow(
		List<Method> onShowOptionsShow
	){
		this.onShowOptionsShow = (onShowOptionsShow);
	}

	public void setPlayPodcast(
		PlayPodcastElement playPodcast
	){
		this.playPodcast = (playPodcast);
	}

	public void setShare(
		ShareElement share
	){
		this.share = (share);
	}

	public void setSubtitle(
		String subtitle
	){
		this.subtitle = (subtitle);
	}

	public void setTitle(
		String title
	){
		this.title = (title);
	}

	/**
	 * Values are kept in protected fields so that subclass builders can reach them. Nothing is
	 * validated, so any field left unset stays null on the built element.
	 */
	public static class Builder extends TemplateElement.Builder {

		protected CarPresetElement carPreset;
		protected FollowElement follow;
		protected String image;
		protected List<Method> onShowOptionsDismiss;
		protected List<Method> onShowOptionsShow;
		protected PlayPodcastElement playPodcast;
		protected ShareElement share;
		protected String subtitle;
		protected String title;

		/**
		 * Each call creates a new element. Several elements built from one builder therefore share
		 * the same list and nested-element references.
		 */
		public ShowOptionsElement build(){
			ShowOptionsElement element = new ShowOptionsElement();
			populate(element);
			return element;
		}

		/**
		 * Inherited state is set first, then this type's fields through their setters. A subclass
		 * that overrides populate has to call this method for these fields to be set.
		 */
		protected void populate(
			ShowOptionsElement element
		){
			super.populate(element);
			element.setOnShowOptionsShow(onShowOptionsShow);
			element.setPlayPodcast(playPodcast);
			element.setShare(share);
			element.setSubtitle(subtitle);
			element.setTitle(title);
			element.setFollow(follow);
			element.setCarPreset(carPreset);
			element.setImage(image);
			element.setOnShowOptionsDismiss(onShowOptionsDismiss);
		}

		/**
		 * Each with-method overwrites any earlier value and returns the same builder, so calls can
		 * be chained.
		 */
		public Builder withCarPreset(
			CarPresetElement carPreset
		){
			this.carPreset = carPreset;
			return this;
		}

		public Builder withFollow(
			FollowElement follow
		){
			this.follow = follow;
			return this;
		}

		public Builder withImage(
			String image
		){
			this.image = image;
			return this;
		}

		public Builder withOnShowOptionsDismiss(
			List<Method> onShowOptionsDismiss
		){
			this.onShowOptionsDismiss = onShowOptionsDismiss;
			return this;
		}

		public Builder withOnShowOptionsShow(
			List<Method> onShowOptionsShow
		){
			this.onShowOptionsShow = onShowOptionsShow;
			return this;
		}

		public Builder withPlayPodcast(
			PlayPodcastElement playPodcast
		){
			this.playPodcast = playPodcast;
			return this;
		}

		public Builder withShare(
			ShareElement share
		){
			this.share = share;
			return this;
		}

		public Builder withSubtitle(
			String subtitle
		){
			this.subtitle = subtitle;
			return this;
		}

		public Builder withTitle(
			String title
		){
			this.title = title;
			return this;
		}

	}

}
