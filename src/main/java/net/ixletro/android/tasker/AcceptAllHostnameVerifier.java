/*
 * Wraps the platform's default hostname verifier and forwards each verify call to it unchanged.
 */
package net.ixletro.android.tasker;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

  final class AcceptAllHostnameVerifier implements HostnameVerifier
  {
    private final ExecuteService service;

    private final HostnameVerifier platformVerifier;

    AcceptAllHostnameVerifier (final ExecuteService executeService)
    {
      service = executeService;
      // The default verifier is read once here, so a later change to HttpsURLConnection's default
      // does not affect this instance.
      platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public boolean verify (final String hostname, final SSLSession sslSession)
    {
      return(platformVerifier.verify(hostname, sslSession));
    }
  }
