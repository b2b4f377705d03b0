// Stand-in for the maker's crash manager SDK (com.amazon.device.crashmanager), which the registry doesn't serve. Crashes are written to the log instead of being uploaded.
package com.amazon.device.crashmanager;

public interface DomainChooser {
    Domain chooseDomain();
}
