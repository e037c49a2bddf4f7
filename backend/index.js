// Local Parse server for the Camera Plus app: serves the AppXML lists (seeded by seed.js) at http://127.0.0.1:1337/parse.
// Run from this folder (uploaded files go to ./files): node index.js
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname);

ParseServer.startApp({
  appId: 'cameraplus',
  clientKey: 'cameraplus-client',
  masterKey: 'cameraplus-master',
  databaseURI: 'postgres://cameraplus:cameraplus@127.0.0.1:5432/cameraplus',
  serverURL: 'http://127.0.0.1:1337/parse',
  publicServerURL: 'http://127.0.0.1:1337/parse',
  filesAdapter: new FSFilesAdapter(),
  allowClientClassCreation: false,
  preserveFileName: true, // file URLs stay the same every run: /parse/files/cameraplus/<name>
  host: '127.0.0.1',
  port: 1337,
  mountPath: '/parse',
}).catch((e) => { console.error(e); process.exit(1); });
