package com.amazon.mp3.config;

import android.content.Context;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contains information about whether an update is available to download.
 * 
 */
public class UpdateCheck
{
    /**
     * Check to see if an update is available.
     * @return Result - contains data about available update 
     */
	public static Result check(Context context)
    {
    	String version = ApplicationAttributes.getInstance(context).getVersion();

        Version latestVersion = Version.parse(ConfigUtil.getString("update_check_latest_version_v2", version));
        Version criticalVersion = Version.parse(ConfigUtil.getString("update_check_critical_version_v2", version));

        // null if a configured version string does not match the version pattern
        if (latestVersion == null || criticalVersion == null)
        {
            return null;
        }

        return new Result(
                context,
                latestVersion,
                criticalVersion,
                "market://details?id=com.amazon.mp3");
    }

    /**
     * Represents a version object.
     * 
     */
    public static class Version
    {
        /** Version pattern string. */
        private static final String PATTERN_STRING = "(\\d+)\\.(\\d+)\\.(\\d+)";
        
        /** Version pattern. */
        private static final Pattern VERSION_PATTERN = Pattern.compile(PATTERN_STRING);

        /** Major version. */
        private final int mMajor;

        /** Minor version. */
        private final int mMinor;

        /** Patch version. */
        private final int mPatch;
        
        /**
         * Constructs a Version with the given major, minor, and patch number.
         * @param major - Major version 
         * @param minor - Minor version 
         * @param patch - Patch version
         */
        public Version(int major, int minor, int patch)
        {
            mMajor = major;
            mMinor = minor;
            mPatch = patch;
        }
        
        /**
         * Returns the major version number.
         * @return - Major version
         */
        public int getMajor()
        {
            return mMajor;
        }

        /**
         * Returns the minor version number.
         * @return - Minor version
         */
        public int getMinor()
        {
            return mMinor;
        }

        /**
         * Returns the patch version number.
         * @return - Patch version
         */
        public int getPatch()
        {
            return mPatch;
        }

        /**
         * Parses the given string into a version object.
         * @param string - Version string
         * @return Version, or null if the string does not contain a version
         */
        public static Version parse(String string)
        {
            Matcher matcher = VERSION_PATTERN.matcher(string);

            if(!matcher.find())
            {
                return null;
            }

            return new Version(
                    Integer.parseInt(matcher.group(1)),
                    Integer.parseInt(matcher.group(2)),
                    Integer.parseInt(matcher.group(3)));
        }
        
        /**
         * Checks if this version is greater than given version.
         * @param other - Version to compare to
         * @return boolean 
         */
        public boolean greaterThan(Version other)
        {
            if(mMajor > other.mMajor)
            {
                return true;
            }
            else if(mMajor == other.mMajor)
            {
                if(mMinor > other.mMinor)
                {
                    return true;
                }
                else if (mMinor == other.mMinor)
                {
                    return (mPatch > other.mPatch);
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        /**
         * Checks if this version is equal to given version.
         * @param other - Version to compare to
         * @return boolean 
         */
        public boolean equalTo(Version other)
        {
            return mMajor == other.mMajor
                    && mMinor == other.mMinor
                    && mPatch == other.mPatch;
        }
        
        /**
         * Checks if this version is less than given version.
         * @param other - Version to compare to
         * @return boolean 
         */
        public boolean lessThan(Version other)
        {
            return !this.greaterThan(other) && !this.equalTo(other);
        }
        
        /**
         * Returns the string representation of the version object.
         * @return String 
         */
        @Override
        public String toString()
        {
            return String.format(Locale.US, "%d.%d.%d", mMajor, mMinor, mPatch);
        }
    }

    /**
     * Contains information about an update, including available versions and a market URL for the update.
     *
     */
    public static class Result
    {
        /** Latest version available. */
        private final Version mLatestVersion;
        
        /** Client version currently running. */
        private final Version mClientVersion;

        /** Lowest version at which the client is considered operational.  */
        private final Version mCriticalVersion;
        
        /** Update URl. */
        private final String mMarketUrl;
        
        /**
         * Update result.
         * @param context - Current application context
         * @param latest - Latest version of the music app 
         * @param critical - Lowest operational version
         * @param market - Update URL
         */
        public Result(final Context context, final Version latest, final Version critical, final String market)
        {
            mLatestVersion = latest;
            mCriticalVersion = critical;
            mMarketUrl = market;
            mClientVersion = Version.parse(ApplicationAttributes.getInstance(context).getVersion());
        }

        /**
         * Returns the latest version of the application available to download.
         * @return Version 
         */
        public Version getLatestVersion()
        {
            return mLatestVersion;
        }

        /**
         * Returns the lowest operational version.
         * @return Version 
         */
        public Version getCriticalVersion()
        {
            return mCriticalVersion;
        }
        
        /**
         * Returns the URL to download from.
         * @return String 
         */
        public String getMarketUrl()
        {
            return mMarketUrl;
        }
        
        /**
         * Returns the client version that is currently running.
         * @return Version 
         */
        public Version getClientVersion()
        {
        	return mClientVersion;
        }
    }
}
