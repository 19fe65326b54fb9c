// Stand-in for the Facebook Graph API: the response handed to a request's callback beside its
// JSON object; it holds nothing more.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
