/*
 * Receives the fetched ad from BindInstallFetcher and stores it on the owning BindInstallManager,
 * where filterBindInstall later reads it.
 */
package analytics;

class BindInstallLoadListener implements BindInstallFetcher.OnAdLoadedListener {
    final BindInstallManager owner;


    BindInstallLoadListener(BindInstallManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(BindInstallAd ad) {
        owner.bindInstallObject = ad;
    }
}
