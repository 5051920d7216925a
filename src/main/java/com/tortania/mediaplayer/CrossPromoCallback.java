package com.tortania.mediaplayer;

/**
 * Called on the UI thread once per image download, with its outcome.
 */
interface CrossPromoCallback 
{
  /**
   * Se llama a este método si la imagen se ha cargado correctamente.
   */
  void onSuccess();
  
  /**
   * Se llama a este método si no se cargó la imagen correctamente.
   */
  void onFailure();
}
