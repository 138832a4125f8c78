/*
 * An empty class with no members; it sends no request.
 */
package com.jalvirio.netaffair.request.impl;

public class GetGiftRequest {
}
