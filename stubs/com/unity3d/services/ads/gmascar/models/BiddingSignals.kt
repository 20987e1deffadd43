package com.unity3d.services.ads.gmascar.models

/* Stand-in for the Unity Ads SDK's bidding signals, which no registry here serves: a plain value. */
class BiddingSignals
