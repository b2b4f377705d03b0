/*
 * Holds a follow button's settings (two callback lists, an id and two labels) on top of whatever
 * TemplateElement adds, with a Builder, field-by-field equality, hashing and ordering. The Builder
 * stages values in its own fields, and populate copies them onto a fresh instance after the parent
 * Builder fills the inherited ones. equals, hashCode and compareTo read the same five fields
 * through the getters and then defer to TemplateElement, so a new field must be added to all three
 * and to the Builder. Setters keep the lists they are given, without copying them.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import BrabeNix.v1_0.TemplateElement;

import java.util.Arrays;
import java.util.List;

public class FollowButtonElement extends TemplateElement {
    /**
     * Gives hashCode a class-specific term. It is computed once as Arrays.hashCode over a
     * one-element array, which equals 31 plus the string's own hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.FollowButtonElement");
    private List<Method> onFollow;
    private String id;
    private String followText;
    private String unfollowText;
    private List<Method> onUnfollow;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls or the same reference count as equal, a null left side never matches a non-null
     * right side, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs)==(rhs)) || ((lhs)!=null && (lhs).equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compares onFollow, id, followText, unfollowText and onUnfollow in that order and returns at
     * the first difference. A null field sorts before a value, a null argument gives -1, and an
     * argument that is not a FollowButtonElement gives 1.
     */
    @Deprecated
    public int compareTo(@Deprecated SOAObject rhsSoaObject) {
        if ((rhsSoaObject) == null) {
            return -1;
        }
        if ((rhsSoaObject) == (this)) {
            return 0;
        }
        if ((rhsSoaObject instanceof FollowButtonElement) == false) {
            return 1;
        }
        FollowButtonElement rhs = ((FollowButtonElement) rhsSoaObject);
        int comparisonResult;
        List<Method> lhsOnFollow = this.getOnFollow();
        List<Method> rhsOnFollow = rhs.getOnFollow();
        if (lhsOnFollow!= rhsOnFollow) {
            if (lhsOnFollow == null) {
                return -1;
            }
            if (rhsOnFollow == null) {
                return 1;
            }
            if (lhsOnFollow instanceof Comparable) {
                comparisonResult = ((Comparable) lhsOnFollow).compareTo(rhsOnFollow);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            } else if (!lhsOnFollow.equals(rhsOnFollow)) {
                int lhsOnFollowHashcode = lhsOnFollow.hashCode();
                int rhsOnFollowHashcode = rhsOnFollow.hashCode();
                if (lhsOnFollowHashcode < rhsOnFollowHashcode) {
                    return -1;
                } else {
                    if (lhsOnFollowHashcode > rhsOnFollowHashcode) {
                        return 1;
                    }
                }
            }
        }
        String lhsId = this.getId();
        String rhsId = rhs.getId();
        // Uses lexicographic String.compareTo: an id of "a" against "b" gives -1 and returns here,
        // while equal ids fall through to followText.
        if ((lhsId!= rhsId)&&((comparisonResult = ((lhsId == null)?-1 :((rhsId == null)?1 : lhsId.compareTo(rhsId)))) != 0)) {
            return comparisonResult;
        }
        String lhsFollowText = this.getFollowText();
        String rhsFollowText = rhs.getFollowText();
        if ((lhsFollowText!= rhsFollowText)&&((comparisonResult = ((lhsFollowText == null)?-1 :((rhsFollowText == null)?1 : lhsFollowText.compareTo(rhsFollowText)))) != 0)) {
            return comparisonResult;
        }
        String lhsUnfollowText = this.getUnfollowText();
        String rhsUnfollowText = rhs.getUnfollowText();
        if ((lhsUnfollowText!= rhsUnfollowText)&&((comparisonResult = ((lhsUnfollowText == null)?-1 :((rhsUnfollowText == null)?1 : lhsUnfollowText.compareTo(rhsUnfollowText)))) != 0)) {
            return comparisonResult;
        }
        List<Method> lhsOnUnfollow = this.getOnUnfollow();
        List<Method> rhsOnUnfollow = rhs.getOnUnfollow();
        if (lhsOnUnfollow!= rhsOnUnfollow) {
            if (lhsOnUnfollow == null) {
                return -1;
            }
            if (rhsOnUnfollow == null) {
                return 1;
            }
            if (lhsOnUnfollow instanceof Comparable) {
                comparisonResult = ((Comparable) lhsOnUnfollow).compareTo(rhsOnUnfollow);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            } else if (!lhsOnUnfollow.equals(rhsOnUnfollow)) {
                int lhsOnUnfollowHashcode = lhsOnUnfollow.hashCode();
                int rhsOnUnfollowHashcode = rhsOnUnfollow.hashCode();
                if (lhsOnUnfollowHashcode < rhsOnUnfollowHashcode) {
                    return -1;
                } else {
                    if (lhsOnUnfollowHashcode > rhsOnUnfollowHashcode) {
                        return 1;
                    }
                }
            }
        }
        // Reached only when all five fields tie; the inherited state then decides.
        return super.compareTo(rhs);
    }

    public boolean equals(Object rhs) {
        // An instanceof test, so a null argument returns false, while a subclass instance gets
        // past this gate and is judged on its fields.
        if ((rhs instanceof FollowButtonElement) == false) {
            return false;
        }
        FollowButtonElement rhsObj = ((FollowButtonElement) rhs);
        // super.equals is checked first, and the && chain stops at the first field that differs.
        return ((super.equals(rhs))&&(internalEqualityCheck(this.getOnFollow(), rhsObj.getOnFollow())
        &&internalEqualityCheck(this.getId(), rhsObj.getId())
        &&internalEqualityCheck(this.getFollowText(), rhsObj.getFollowText())
        &&internalEqualityCheck(this.getUnfollowText(), rhsObj.getUnfollowText())
        &&internalEqualityCheck(this.getOnUnfollow(), rhsObj.getOnUnfollow())));
    }

    public String getFollowText() {
        return this.followText;
    }

    public String getId() {
        return this.id;
    }

    public List<Method> getOnFollow() {
        return this.onFollow;
    }

    public List<Method> getOnUnfollow() {
        return this.onUnfollow;
    }

    public String getUnfollowText() {
        return this.unfollowText;
    }

    /**
     * Hashes the same fields that equals compares, plus the inherited hash and the class constant,
     * in a fixed order, so equal objects hash alike.
     */
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getOnFollow(), this.getId(), this.getFollowText(), this.getUnfollowText(), this.getOnUnfollow());
    }

    public void setFollowText(String v) {
        this.followText = v;
    }

    public void setId(String v) {
        this.id = v;
    }

    public void setOnFollow(List<Method> v) {
        this.onFollow = v;
    }

    public void setOnUnfollow(List<Method> v) {
        this.onUnfollow = v;
    }

    public void setUnfollowText(String v) {
        this.unfollowText = v;
    }

    public static class Builder
        extends TemplateElement.Builder
     {
        protected List<Method> onFollow;
        protected String id;
        protected String followText;
        protected String unfollowText;
        protected List<Method> onUnfollow;

        /**
         * Each call builds a new element from the current staged values, so one Builder can
         * produce several elements; any lists are shared among them.
         */
        public FollowButtonElement build() {
            FollowButtonElement result = new FollowButtonElement();
            populate(result);
            return result;
        }

        protected void populate(FollowButtonElement result) {
            // The parent populate runs first, so inherited fields are set before this class's
            // five.
            super.populate(result);
            result.setOnFollow(this.onFollow);
            result.setId(this.id);
            result.setFollowText(this.followText);
            result.setUnfollowText(this.unfollowText);
            result.setOnUnfollow(this.onUnfollow);
        }

        public FollowButtonElement.Builder withFollowText(String v) {
            this.followText = v;
            return this;
        }

        public FollowButtonElement.Builder withId(String v) {
            this.id = v;
            return this;
        }

        public FollowButtonElement.Builder withOnFollow(List<Method> v) {
            this.onFollow = v;
            return this;
        }

        public FollowButtonElement.Builder withOnUnfollow(List<Method> v) {
            this.onUnfollow = v;
            return this;
        }

        public FollowButtonElement.Builder withUnfollowText(String v) {
            this.unfollowText = v;
            return this;
        }

    }

}
