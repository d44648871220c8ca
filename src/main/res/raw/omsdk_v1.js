// Placeholder for the IAB OM SDK service script that the video ad client injects into its web
// views (R.raw.omsdk_v1). It carries no SDK code: the OM SDK itself is not served here.
